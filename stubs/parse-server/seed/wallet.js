// Seed rows of the wallet, coupons and Pix (stand-in for the app's Parse backend).
// MetodoPagamento (PaymentMethod): the methods the app knows by objectId (PaymentMethod.PaymentMethodType), "nome".
// Cupom (queryPromotions / validCode in cloud/wallet.js): "codigo" (upper case), "descricao", "valor" (R$),
// "validade" (Date), "ativo", "cidade" (Pointer Cidade; none = every city).
// PixCobranca (pixCharge, the Pix billing stand-in): emptied, charges are made by the app's calls.
// Cidade CidCampin1 (the seeded passenger's city) is rewritten with the same fields as seed.js plus
// "paymentMethods", the ids City.cachedMethodIds reads.
const date = (iso) => ({ __type: 'Date', iso });
const cidade = (objectId) => ({ __type: 'Pointer', className: 'Cidade', objectId });
const method = (objectId, nome) => ({ objectId, nome });

module.exports = {
  rows: {
    MetodoPagamento: [
      method('KKmNHsKvow', 'Dinheiro'),
      method('VD5cfPDBvE', 'Cartão de crédito'),
      method('f42a780b3c', 'Pix'),
      method('Au76Z7CsIT', 'Máquina de cartão'),
      method('QPwr0Un2Qr', 'Máquina de cartão (outra)'),
      method('qJ6dyVVMcC', 'Voucher'),
    ],
    PixCobranca: [],
    Cupom: [
      { objectId: 'CupBemVin1', codigo: 'BEMVINDO', descricao: 'R$ 10 na primeira corrida', valor: 10, ativo: true,
        validade: date('2099-12-31T23:59:59.000Z'), cidade: cidade('CidCampin1') },
      { objectId: 'CupViagem5', codigo: 'VIAGEM5', descricao: 'R$ 5 em qualquer cidade', valor: 5, ativo: true,
        validade: date('2099-12-31T23:59:59.000Z') },
      { objectId: 'CupSampa20', codigo: 'SAMPA20', descricao: 'R$ 20 em São Paulo', valor: 20, ativo: true,
        validade: date('2099-12-31T23:59:59.000Z'), cidade: cidade('CidSaoPau1') },
      { objectId: 'CupExpira1', codigo: 'EXPIRADO', descricao: 'Expirado', valor: 8, ativo: true,
        validade: date('2020-01-01T00:00:00.000Z'), cidade: cidade('CidCampin1') },
      { objectId: 'CupInativ1', codigo: 'INATIVO', descricao: 'Inativo', valor: 8, ativo: false,
        validade: date('2099-12-31T23:59:59.000Z'), cidade: cidade('CidCampin1') },
    ],
  },
  fixedRows: {
    'classes/Cidade': [{
      objectId: 'CidCampin1', nome: 'Campinas', searchName: 'campinas', status: true,
      location: { __type: 'GeoPoint', latitude: -22.9099, longitude: -47.0626 },
      paymentMethods: ['KKmNHsKvow', 'VD5cfPDBvE', 'f42a780b3c'],
    }],
  },
};
