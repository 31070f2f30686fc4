// Seed rows of the main screen: the home's ads (class Ads, this area's own), and rows of shared classes by fixed
// id: the seeded passenger's past rides (its favourite destinations), drivers around Campinas and the service of
// the one driver with its own map icon.
const SERVER = process.env.PARSE_SERVER_URL || 'http://127.0.0.1:1337/parse';
const PUBLIC = SERVER.replace(/\/parse\/?$/, '/public');
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
const geo = (latitude, longitude) => ({ __type: 'GeoPoint', latitude, longitude });
const FINISHED = 'lEHKk0ancS';
const CANCELED = '49HuGlt2rr';

const ride = (objectId, status, origem, from, destino, to) => ({
  objectId, cliente: pointer('Cliente', 'CliPax0001'), status: pointer('StatusCorrida', status),
  origem, origemGeoPoint: geo(...from), final_destino_texto: destino, destino_coordenadas: [to],
});
const driver = (objectId, nome, online, at, servico) => ({
  objectId, nome, online, localizacao: geo(...at), cor_carro: 'Preto', servico: pointer('Servicos', servico),
});

// An 8x8 dark square: the map icon of the one service that has its own
const MAP_ICON = 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGMQwQEYhpYEAN0TDwGnz5/SAAAAAElFTkSuQmCC';

module.exports = {
  rows: {
    // Ads (AdsPresenter.loadAds): active rows in "order"; format "popup" opens as a dialog, others go to the flipper
    Ads: [
      { objectId: 'AdsHome001', imageUrl: `${PUBLIC}/home/ad-banner.png`, link: 'https://example.com/promocao',
        format: 'banner', active: true, order: 1 },
      { objectId: 'AdsHome002', imageUrl: `${PUBLIC}/home/ad-popup.png`, link: 'https://example.com/novidade',
        format: 'popup', active: true, order: 2 },
      { objectId: 'AdsHome003', imageUrl: `${PUBLIC}/home/ad-banner.png`, link: 'https://example.com/encerrada',
        format: 'banner', active: false, order: 3 },
    ],
  },
  fixedRows: {
    'classes/Corrida': [
      ride('CorHome001', FINISHED, 'Rua Barão de Jaguara, 900', [-22.9060, -47.0600], 'Shopping Iguatemi Campinas', [-22.8935, -47.0270]),
      ride('CorHome002', FINISHED, 'Rua Barão de Jaguara, 900', [-22.9060, -47.0600], 'Shopping Iguatemi Campinas', [-22.8935, -47.0270]),
      ride('CorHome003', FINISHED, 'Rua Barão de Jaguara, 900', [-22.9060, -47.0600], 'Rodoviária de Campinas', [-22.9074, -47.0727]),
      ride('CorHome004', CANCELED, 'Rua Barão de Jaguara, 900', [-22.9060, -47.0600], 'Aeroporto de Viracopos', [-23.0074, -47.1345]),
    ],
    // a service no ride request offers (ativo false), only here for its map icon
    'classes/Servicos': [
      { objectId: 'SrvHomeMap', nome: 'Carro (mapa)', ativo: false, default: false, description: 'Ícone de mapa',
        tipo: { tipo: 'transporte', veiculo: 'carro' }, mapIcon: MAP_ICON },
    ],
    'classes/Taxista': [
      driver('TxHome0001', 'Motorista Perto', true, [-22.9105, -47.0610], 'SrvHomeMap'),
      driver('TxHome0002', 'Motorista Carro', true, [-22.9080, -47.0650], 'SrvCarro01'),
      driver('TxHome0003', 'Motorista Offline', false, [-22.9090, -47.0630], 'SrvCarro01'),
      driver('TxHome0004', 'Motorista Longe', true, [-23.5505, -46.6333], 'SrvCarro01'),
    ],
  },
};
