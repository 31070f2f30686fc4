// Seed rows of the sign-in and sign-up lookups (cloud/account.js), added to seed.js's rows by objectId.
// Two users made through Facebook sign-in (the stand-in's user name "facebook.<id>" and password "facebook-<id>",
// see stubs/java/com/parse/facebook/ParseFacebookUtils.java), one with its passenger record (CPF and phone used at sign-up) and one
// without, a user who signed up with a phone (its user name), and a driver whose phone a passenger cannot sign up with.
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
const facebookUser = (objectId, id) =>
  ({ objectId, username: `facebook.${id}`, password: `facebook-${id}`, email: `facebook.${id}@example.com`, facebookId: id });

module.exports = {
  fixedRows: {
    users: [facebookUser('UsrFbk0001', '1001'), facebookUser('UsrFbk0002', '1002'),
      { objectId: 'UsrPhn0001', username: '5511966665555', password: 'senha-telefone-1' }], // signed up by phone
    'classes/Cliente': [{
      objectId: 'CliFbk0001', user: pointer('_User', 'UsrFbk0001'), nome: 'Cliente Facebook', username: 'facebook.1001',
      cpf: '52998224725', telefone: '5511988887777', email: 'facebook.1001@example.com', city: pointer('Cidade', 'CidCampin1'),
    }],
    'classes/Motorista': [{ objectId: 'MotDrv0001', nome: 'Motorista Teste', telefone: '5511977776666' }],
  },
};
