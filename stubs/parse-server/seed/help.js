// Seed rows of the stand-in for the app's Parse backend: a ride a driver opened for a QR-code passenger
// (validateQrCode), accepted and with no client yet; a finished ride of the seeded passenger (ride help).
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
module.exports = {
  fixedRows: {
    'classes/Corrida': [{
      objectId: 'RideQr0001', status: pointer('StatusCorrida', 'CCS09FHyJe'), servico: pointer('Servicos', 'SrvCarro01'),
      origem: 'Avenida Paulista, 1000', origemGeoPoint: { __type: 'GeoPoint', latitude: -23.5614, longitude: -46.6559 },
    }, {
      // a finished ride of the seeded passenger, for ride help
      objectId: 'RideHlp001', cliente: pointer('Cliente', 'CliPax0001'), status: pointer('StatusCorrida', 'lEHKk0ancS'),
      servico: pointer('Servicos', 'SrvCarro01'), origem: 'Rua Barão de Jaguara, 900', final_destino_texto: 'Avenida Norte-Sul, 103–Centro',
    }],
  },
};
